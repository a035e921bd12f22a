/*
 * Wraps a text source and an engine that may be null. The text comes from source.a at
 * construction, the times pass through jL.b, and setCaption and setBitmap forward new content to
 * the engine. The caption is also kept locally for getCaption.
 */
package app.media;

import android.graphics.Bitmap;

import com.lansosdk.aex.layer.b_2;
import com.lansosdk.aex.layer.h_2;
import com.lansosdk.box.LSOObject;
import com.lansosdk.box.jL;

public class TextObject extends LSOObject {
	public TextObject(int id,long startTime, h_2 source, long d,b_2 engine) {
		this.index = id;
		this.engine=engine;
		this.text = source.a;

		this.source=source;
		this.startTime = jL.b(startTime);
		this.duration = jL.b(d);
	}

	private String caption=null;
	public void setCaption(String newCaption)
	{
		// A null caption is ignored, so the previous caption stays and the engine is not called.
		if(newCaption!=null)
		{
			caption=newCaption;
			if(engine!=null)
			{
				engine.g(caption);
			}
		}			
	}	
	public void setBitmap(Bitmap newBitmap)
	{
		// Recycled bitmaps are skipped. An accepted bitmap goes only to the engine and is not
		// stored in the bitmap field.
		if(newBitmap !=null && !newBitmap.isRecycled())
		{
			if(engine!=null)
			{
				engine.d(newBitmap);
			}
		}
	}	
	public final b_2 engine;
	private final h_2 source;
	
	/**
	 * 标签序号
	 */
	public final int index;
	public final String text;
	/**
	 * 持续时间
	 */
	public final float duration;
	/**
	 * 起始时间
	 */
	public final float startTime;

	public Bitmap bitmap = null;

	/**
	 * 获取源名称，即来源
	 * 
	 * @return 名称
	 */
    public String getSourceName() {
		return source.b;
	}

    @Override
	public String toString() {
		return  " text:" + text
				+ " 开始时间(startTime):" + startTime + " 时长(duration):"
				+ duration;
	}
    /**
     * 获取持续时间
     * @return 持续时间
     */
	public float getDuration() {
		return duration;
	}
	/**
	 * 获取标签文字
	 * @return 标签文字
	 */
	public String getText()
	{
		return text;
	}

	public float getStartTime()
	{
		return startTime;
	}

	public int getSourceId() {
		return source.h;
	}
	/**
	 * 获取通过setCaption设置的内容
	 * 
	 * @return 设置的内容
	 */
	public String getCaption() {
		return caption;
	}
}
