package common

import android.util.Patterns
import java.net.URLDecoder

/**
 * Checks on what the user types at login (email, phone number, a country's number rule), and
 * the decoding of film titles stored URL-encoded.
 */
object EmailValidator {
    fun isEmail(text: String?): Boolean = !text.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(text).matches()

    fun isPhoneNum(text: String?): Boolean = !text.isNullOrEmpty() && Patterns.PHONE.matcher(text).matches()

    fun matchesRegex(text: String, regex: String): Boolean = Regex(regex).matches(text)

    fun decode(text: String?): String? = text?.let { URLDecoder.decode(it, "UTF-8") }
}

fun String.isPhoneNum(): Boolean = EmailValidator.isPhoneNum(this)

fun String.matchesRegexRule(rule: String): Boolean = EmailValidator.matchesRegex(this, rule)
