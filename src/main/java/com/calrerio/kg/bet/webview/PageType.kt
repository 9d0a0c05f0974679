/*
 * URL substrings that mark page kinds; only PAYMENT's part is tested.
 */
package com.calrerio.kg.bet.webview

enum class PageType(val urlPart: String) {
    NORMAL(""),
    PAYMENT("payment")
}
