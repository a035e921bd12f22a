// Stands in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven
// compiler plugin: these are the view properties the plugin would generate for the ids of
// res/layout/item_photo.xml that the Kotlin sources read, each a findViewById on the view (the layout holds each of them).
package kotlinx.android.synthetic.main.item_photo.view

import com.seldeno.picent.R

val android.view.View.iv_tab_photo_photo: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.iv_tab_photo_photo)!!

val android.view.View.cb_tab_photo_choose: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.cb_tab_photo_choose)!!

val android.view.View.tv_tab_photo_duration: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_tab_photo_duration)!!

val android.view.View.iv_photo_play: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.iv_photo_play)!!

val android.view.View.tv_photo_recommend: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_photo_recommend)!!
