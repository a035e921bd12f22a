/*
 * Binds one album summary into a list row: the title, how many photos can be cleared, the
 * formatted total size and up to four thumbnails. setData stores the album in a field and fills
 * the text views. It then picks one of two layouts by whether the album has any photos. With
 * photos it runs hidePhotoViews, loads four thumbnails and notifies the click listener. Without
 * photos it runs showClearPrompt, which reads the stored album's title. The view fields are filled
 * by the generated binding class before setData runs.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seldeno.picent.R;
import com.seldeno.picent.app.album.AlbumExt;
import com.seldeno.picent.app.utils.FileSizeUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.PhotoEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.base.BaseHolder;

import java.util.List;

/**
 * @deprecated 已弃用
 */
@Deprecated
public class ClearPhotoHolder extends BaseHolder<AlbumExt> {

    @BindView(R.id.imageView1)
    ImageView imageView1;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.imageView4)
    ImageView imageView4;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_promt_clear_number)
    TextView tvPromptNumber;
    @BindView(R.id.tv_item_clear_photo_clear)
    TextView tv_item_clear_photo_clear;

    private AlbumExt album;

    /**
     * Calls ViewKt.setVisible on the size text, the four thumbnails and the clear button; it is
     * what the photo branch of setData calls, while the empty branch calls showClearPrompt.
     */
    private void hidePhotoViews() {
        ViewKt.setVisible(tvSize);
        ViewKt.setVisible(imageView1);
        ViewKt.setVisible(imageView2);
        ViewKt.setVisible(imageView3);
        ViewKt.setVisible(imageView4);
        ViewKt.setVisible(imageView4);
        ViewKt.setVisible(tv_item_clear_photo_clear);
    }

    /**
     * Depends on album having been assigned by setData first; it replaces the highlighted count
     * with an empty-state message and calls ViewKt.makeGone on the same views that hidePhotoViews
     * touches.
     */
    private void showClearPrompt() {
        tvPromptNumber.setText("当前没有" + album.getTitle() + "需要清理哦");
        ViewKt.makeGone(tvSize);
        ViewKt.makeGone(imageView1);
        ViewKt.makeGone(imageView2);
        ViewKt.makeGone(imageView3);
        ViewKt.makeGone(imageView4);
        ViewKt.makeGone(imageView4);
        ViewKt.makeGone(tv_item_clear_photo_clear);
    }

    @Override
    public void setData(AlbumExt data, int position) {
        album = data;


        final Context context = tvTitle.getContext();

        tvTitle.setText(String.format("清理%s", album.getTitle()));

        // The count is narrowed to int before it is used both in the prompt sentence and as the
        // substring to highlight.
        int uselessPhotoCount = (int) album.getTotalCount();

        // Highlights the number inside the prompt, for example "12" within "12张照片可以清理"; in the
        // empty branch showClearPrompt later overwrites this text.
        ViewKt.setHighlightText(tvPromptNumber, uselessPhotoCount + "张照片可以清理", "" + uselessPhotoCount, null);

        // 节约空间
        String spaceNeedToBeDeleted = FileSizeUtils.formatFileSize(album.getTotalSize());
        tvSize.setText(spaceNeedToBeDeleted);

        // init imageView
        RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners((int) com.jess.arms.utils.DeviceUtils.dpToPixel(tvTitle.getContext(), 5f)));

        // Each thumbnail falls back to the damaged-photo image if its load fails.
        RequestOptions smallRequestOptions = new RequestOptions().error(R.mipmap.photo_image_damage);

        ImageView[] imageViews = new ImageView[]{imageView1, imageView2, imageView3, imageView4};


        List<PhotoEntity> photos = album.getPhotos();

        if (photos != null && photos.size() > 0) {

            // 有图
            hidePhotoViews();
            // Always fills all four slots, whatever the photo count: with two photos, slots 0 and
            // 1 load their URLs, and slots 2 and 3 get the default background because 2 > 2 - 1.
            for (int i = 0; i < imageViews.length; i++) {
                RequestBuilder<Drawable> requestBuilder = null;
                ImageView target = null;

                if (i > photos.size() - 1) {
                    requestBuilder = Glide.with(context).load(R.mipmap.classify_pic_default_bg).apply(smallRequestOptions);
                    target = imageViews[i];
                } else {
                    PhotoEntity photo = photos.get(i);
                    // A null entry or an empty URL also gets the default background instead of a
                    // URL load.
                    if (null == photo || TextUtils.isEmpty(photo.getUrl())) {
                        requestBuilder = Glide.with(context).load(R.mipmap.classify_pic_default_bg).apply(smallRequestOptions);
                        target = imageViews[i];
                    } else {
                        requestBuilder = Glide.with(context).load(photo.getUrl()).apply(smallRequestOptions);
                        target = imageViews[i];
                    }
                }

                requestBuilder.into(target);
            }

            // Fires on every bind that has photos, passing a null view and the row position.
            if (null != mOnViewClickListener) {
                mOnViewClickListener.onViewClick(null, position);
            }
        } else {
            // 无图
            showClearPrompt();
        }
    }

    protected ClearPhotoHolder() {
        super(null);
    }
}
