package com.artemis.app.net

import java.net.URI
import java.net.URLDecoder

/** A parsed `artemis://onboard?server=…&code=…` deep link. */
data class OnboardingLink(val server: String, val code: String) {
    companion object {
        /** Parses the deep link, or null when [text] is not a valid onboarding link. */
        fun parse(text: String): OnboardingLink? {
            val uri = runCatching { URI(text.trim()) }.getOrNull() ?: return null
            if (uri.scheme != "artemis" || uri.host != "onboard") return null
            val params = uri.rawQuery
                ?.split('&')
                ?.mapNotNull { pair ->
                    // Decode after splitting so encoded `=` in values survives.
                    val parts = pair.split('=', limit = 2)
                    if (parts.size != 2) return@mapNotNull null
                    URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts[1], "UTF-8")
                }
                .orEmpty()
                .toMap()
            val server = params["server"]?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
            val code = params["code"]?.takeIf { it.isNotBlank() }
            return if (server != null && code != null) {
                OnboardingLink(server, code)
            } else {
                null
            }
        }
    }
}
