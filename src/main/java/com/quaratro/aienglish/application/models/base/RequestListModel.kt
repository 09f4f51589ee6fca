/*
 * Loads a list one page at a time on top of RequestModel and merges each page into mutableData
 * according to the current loadType. loading restarts at page 0, while loadMore and loadEarlier
 * step pageIndex and call the base load. An empty page stops further loading and undoes the page
 * step. An error state allows loading again and undoes a More step.
 */
package com.quaratro.aienglish.application.models.base

import android.content.Context
import android.util.Log
import kotlin.math.max

/**
 * 列表数据请求
 */
abstract class RequestListModel<T>(context: Context, defaultData: List<T> = emptyList()) : RequestModel<List<T>>(context, defaultData)
{
	enum class LoadType
	{ Reload,Earlier, More }

	init
	{
		this.stateSubject.subscribe {
			Log.d(this::class.simpleName, "RequestModel list State => ${it}")
			when(it)
			{
				LoaderState.empty -> anyMore = false
				LoaderState.error ->
				{
					anyMore = true
					// Undoes the increment from loadMore, so a retry asks for the same page.
					if(loadType == LoadType.More) pageIndex = max(0, pageIndex - 1)
				}
			}
		}
	}

	val mutableData: MutableList<T> = mutableListOf()

	var pageIndex: Int = 0
		protected set

	var pageSize: Int = 10

	@Volatile
	var anyMore: Boolean = true

	var loadType: LoadType = LoadType.Reload
		private set

	override fun loading(async: Boolean)
	{
		// Resets paging before the base load, so a reload starts from the first page.
		pageIndex = 0
		anyMore = true
		loadType = LoadType.Reload
		super.loading(async)
	}

	final override fun onLoaded(data: List<T>)
	{
		// Once false, anyMore stays false until loading resets it.
		if(anyMore) anyMore = data.isNotEmpty()
		when(loadType)
		{
			LoadType.Reload ->
			{
				mutableData.clear()
				mutableData.addAll(data)
			}
			LoadType.Earlier ->
			{
				if(data.isEmpty())
				{
					// Undoes loadEarlier's decrement: pageIndex 1 becomes 0 for the request, then
					// returns to 1 when the page is empty.
					pageIndex = max(0, pageIndex + 1)
				}
				mutableData.addAll(0, data)
			}
			LoadType.More ->
			{
				if(data.isEmpty())
				{
					// Example: pageIndex 2 becomes 3 in loadMore, and an empty page sets it back
					// to 2 with anyMore false.
					pageIndex = max(0, pageIndex - 1)
				}
				mutableData.addAll(data)
			}
		}
	}

	fun loadMore(): Boolean
	{
		if(anyMore)
		{
			loadType = LoadType.More
			pageIndex++
			super.loading(true)
			return true
		}
		return false
	}

	fun loadEarlier(): Boolean
	{
		if(pageIndex > 0)
		{
			loadType = LoadType.Earlier
			pageIndex--
			super.loading(true)
			return true
		}
		return false
	}
}
