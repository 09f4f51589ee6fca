/*
 * Wraps a book's list of PageInfo as a stateful resource and builds one StatefulBookPage per page.
 * Each page gets the book's task id and shares the same user answer map.
 */
package com.quaratro.aienglish.application.data.stateful

import com.quaratro.aienglish.server.thrift.PageInfo
import com.quaratro.aienglish.server.thrift.UserAnswer

class StatefulTextBook(
    index: Int,
    resourceId: String,
    resource: List<PageInfo>,
    taskId: String,
    userAnswerMap: Map<String, UserAnswer>?,

) : StatefulResource<List<PageInfo>>(
    index = index, resourceId = resourceId,
    resource = resource, evalTaskId = taskId,
){
    /**
     * Each page id joins the book id, the page position and the pageId in literal braces: book
     * "b1" with pageId "p9" at position 0 gives "b1#0#{p9}".
     */
    val statefulPages = resource.mapIndexed { index, pageInfo ->
        StatefulBookPage(index, "$resourceId#$index#{${pageInfo.pageId}}", pageInfo,
            taskId = taskId,
            userAnswerMap
        )
    }

    val userAnswerMap: Map<String, UserAnswer>? = userAnswerMap


}
