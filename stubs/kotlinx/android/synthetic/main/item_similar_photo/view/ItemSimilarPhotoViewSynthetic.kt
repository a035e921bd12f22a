// Stands in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven
// compiler plugin: these are the view properties the plugin would generate for the ids of
// res/layout/item_similar_photo.xml that the Kotlin sources read, each a findViewById on the view (the layout holds each of them).
package kotlinx.android.synthetic.main.item_similar_photo.view

import com.seldeno.picent.R

val android.view.View.rv_item_similar_photo: androidx.recyclerview.widget.RecyclerView
    get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_item_similar_photo)!!
