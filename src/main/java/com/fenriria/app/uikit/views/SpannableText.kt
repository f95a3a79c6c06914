/*
 * Builds a SpannableString in which each of two titles becomes a ClickableSpan that passes its
 * paired URL to onLinkClick, then installs that string on a TextView. Call setLinks, and
 * setLinkColor if needed, before attachTo. attachTo reads the current text and links, so later
 * changes show only after another attachTo.
 */
package com.fenriria.app.uikit.views

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 文本中的两段标题（如《用户协议》《隐私政策》）可点击，点击时把对应地址交给 onLinkClick。
 */
class SpannableText(private val context: Context, private val onLinkClick: (String) -> Unit) {

    private var text = ""
    /**
     * Title-to-URL pairs in the order they are styled; setLinks is the only writer and always
     * stores exactly two.
     */
    private var links = emptyList<Pair<String, String>>()
    @ColorRes
    private var linkColor = android.R.color.holo_blue_dark
    private var underline = false

    fun setLinkColor(@ColorRes colorRes: Int, underline: Boolean) {
        this.linkColor = colorRes
        this.underline = underline
    }

    fun setLinks(text: String, firstTitle: String, secondTitle: String, firstUrl: String, secondUrl: String) {
        this.text = text
        this.links = listOf(firstTitle to firstUrl, secondTitle to secondUrl)
    }

    fun attachTo(textView: TextView) {
        val span = SpannableString(text)
        // The color resource is resolved once here, so a later setLinkColor needs a new attachTo
        // to change it, while underline is read from the field each time the span is drawn.
        val color = ContextCompat.getColor(context, linkColor)
        links.forEach { (title, url) ->
            val start = text.indexOf(title)
            // indexOf finds only the first occurrence of the title, so a repeated title is linked
            // once, and the title must appear in text for start to be a usable offset.
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onLinkClick(url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = underline
                }
            }, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = span
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and the
        // transparent highlight removes the pressed-link background.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }
}
