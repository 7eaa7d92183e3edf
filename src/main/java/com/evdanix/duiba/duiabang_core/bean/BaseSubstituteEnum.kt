package com.evdanix.duiba.duiabang_core.bean

/** The pages that stand in for a list's content: loading failed, no network, nothing to show. */
enum class BaseSubstituteEnum(val text: String) {
    loadingFail("加载失败，点击重试"),
    noNet("网络不可用，点击重试"),
    dataEmpty("暂无内容")
}
