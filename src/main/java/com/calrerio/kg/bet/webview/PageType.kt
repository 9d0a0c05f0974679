package com.calrerio.kg.bet.webview

enum class PageType(val s: String) {
    NORMAL(""),
    PAYMENT("payment")
}
