// Stands in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven
// compiler plugin: these are the view properties the plugin would generate for the ids of
// res/layout/dialog_share.xml that the Kotlin sources read, each a findViewById on the view (the layout holds each of them).
package kotlinx.android.synthetic.main.dialog_share.view

import com.seldeno.picent.R

val android.view.View.btn_share_friends: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.btn_share_friends)!!

val android.view.View.btn_share_moments: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.btn_share_moments)!!

val android.view.View.btn_share_more: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.btn_share_more)!!

val android.view.View.btn_share_tiktok: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.btn_share_tiktok)!!
