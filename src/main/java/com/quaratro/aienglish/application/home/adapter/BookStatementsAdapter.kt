package com.quaratro.aienglish.application.home.adapter

import com.quaratro.aienglish.application.data.stateful.StatefulStatement

/**
 * 课本陈述列表: the statements of every page in reading order, with the score of each evaluated
 * statement.
 */
class BookStatementsAdapter : CaptionLinesAdapter<StatefulStatement>(showScore = true) {

    private var statements: Array<out StatefulStatement> = arrayOf()

    override val lines: Array<out StatefulStatement> get() = statements

    fun setStatements(vararg statements: StatefulStatement) {
        this.statements = statements
        notifyDataSetChanged()
    }

    override fun englishOf(line: StatefulStatement) = line.resource.en.orEmpty()

    override fun chineseOf(line: StatefulStatement) = line.resource.ch.orEmpty()
}
