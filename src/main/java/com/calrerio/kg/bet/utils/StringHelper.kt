/*
 * Holds fixed string constants as enum entries; the WebView setup strips UA from the user agent.
 */
package com.calrerio.kg.bet.utils

enum class StringHelper(val value: String) {
    FB_ERROR("https://m.facebook.com/oauth/error"),
    EMPTY_BLANK("\"\\u003Chtml>\\u003Chead>\\u003C/head>\\u003Cbody>\\u003C/body>\\u003C/html>\""),
    UA("; wv"),
    SCRIPT("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();")
}
