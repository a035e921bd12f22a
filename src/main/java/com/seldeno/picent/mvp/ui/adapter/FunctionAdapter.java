/*
 * Builds a small recommendation card list of functions. createRandomAdapter starts from eight
 * fixed function objects and drops the one in use, plus any whose isShowed or isUsed is true. It
 * then picks two at random and wraps them in an adapter whose clicks run the chosen function. The
 * constructor is private, so the factory is the only way to create one, and it returns null when
 * the pool holds fewer than two.
 */
package com.seldeno.picent.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.seldeno.picent.R;
import com.seldeno.picent.app.function.BaseFunction;
import com.seldeno.picent.app.function.BeautyFunction;
import com.seldeno.picent.app.function.ImageClearFunction;
import com.seldeno.picent.app.function.PhotoFrameFunction;
import com.seldeno.picent.app.function.PhotoToVideoFunction;
import com.seldeno.picent.app.function.PuzzleFunction;
import com.seldeno.picent.app.function.RecommendImageFunction;
import com.seldeno.picent.app.function.SimilarPhotoFunction;
import com.seldeno.picent.app.function.SmartClearFunction;
import com.seldeno.picent.app.utils.UmengAnalyticsProxy;
import com.seldeno.picent.mvp.ui.holder.FunctionHolder;
import com.jess.arms.base.BaseHolder;
import com.jess.arms.base.DefaultAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FunctionAdapter extends DefaultAdapter<BaseFunction> {


    private FunctionAdapter(List<BaseFunction> $list) {
        super($list);
    }


    /**
     * 根据当前使用的功能, 获取一个随机的功能列表
     * @param usedFunction: 当前使用的功能类型, 可为null
     */
    public static FunctionAdapter createRandomAdapter(final Context context, Class<? extends BaseFunction> usedFunction) {
        lib.log.core.Logger.debug("[FunctionAdapter] [create] start");
        // mList fixes the candidate order. allList and randomList start as copies, so removing
        // entries from them does not disturb the loop over mList.
        List<BaseFunction> mList = new ArrayList<>();

        // 可用的ALL展示
        List<BaseFunction> allList = new ArrayList<>();
        // 当前可以随机的
        List<BaseFunction> randomList = new ArrayList<>();
        // 最终随机结果返回
        List<BaseFunction> resultList = new ArrayList<BaseFunction>();

        mList.add(new BeautyFunction());
        mList.add(new ImageClearFunction());
        mList.add(new PhotoFrameFunction());
        mList.add(new PhotoToVideoFunction());
        mList.add(new PuzzleFunction());
        mList.add(new RecommendImageFunction());
        mList.add(new SimilarPhotoFunction());
        mList.add(new SmartClearFunction());

        allList.addAll(mList);
        randomList.addAll(mList);
        lib.log.core.Logger.debug("[FunctionAdapter] [create] list init done");

        // 开始删除
        for (BaseFunction function : mList) {
            // Class.isInstance also matches subclasses, so a usedFunction of a shared base type
            // removes every function that extends it.
            if (usedFunction != null && usedFunction.isInstance(function)) {
                lib.log.core.Logger.i("[FunctionAdapter] [create] 排除当前使用:%s", function.getTitle());
                allList.remove(function);
                randomList.remove(function);
            }
            // These checks are independent. An entry that is both shown and used is removed once;
            // the second remove finds nothing and has no effect.
            if (function.isShowed()) {
                lib.log.core.Logger.i("[FunctionAdapter] [create] 排除当日已展示:%s", function.getTitle());
                randomList.remove(function);
            }
            if (function.isUsed()) {
                lib.log.core.Logger.i("[FunctionAdapter] [create] 排除当日已使用:%s", function.getTitle());
                randomList.remove(function);
            }
        }

        Random random = new Random();
        // 如果排除后可以随机的列表长度小于2
        if (randomList.size() < 2) {
            lib.log.core.Logger.debug("[FunctionAdapter] [create] 排除后 list < 2");
            lib.log.core.Logger.i("[FunctionAdapter] [create] 排除当前使用项随机,size:%s", allList.size());
        } else {
            lib.log.core.Logger.debug("[FunctionAdapter] [create] 排除后 list >= 2");
            lib.log.core.Logger.i("[FunctionAdapter] [create] 排除当前使用项,当日已展示,当日已使用,随机,size:%s", randomList.size());
            allList = randomList;
        }

        // Two picks are needed, so a pool of zero or one returns null, and callers must handle a
        // null adapter.
        if (allList.size() < 2) {
            return null; // 如果随机排除后的列表小于2则返回空
        }

        // 最多随机多少次
        int maxRandomCount = 2;
        int randomIndex = 0;
        while (randomIndex < maxRandomCount) {
            // 在功能列表中随机选择一个作为结果
            int randomFunctionIndex = random.nextInt(allList.size());
            BaseFunction result = allList.remove(randomFunctionIndex);
            resultList.add(result);
            randomIndex++;
            lib.log.core.Logger.i("[FunctionAdapter] [create] 随机次数:%s,随机结果:%s", randomIndex, result.getTitle());
        }

        if (resultList.size() < 2) {
            return null;
        }

        // The click listener captures context, so the adapter keeps that context for as long as
        // the adapter lives.
        FunctionAdapter mAdapter = new FunctionAdapter(resultList);
        mAdapter.setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position, @NonNull Object item, int type) {
                // Only BaseFunction items run execute, and each click is tracked under the
                // card-click event with the function's title.
                if (item instanceof BaseFunction) {
                    BaseFunction function = (BaseFunction) item;
                    function.execute(context);

                    // 统计
                    UmengAnalyticsProxy.trackCategoryEventPair("推荐卡片点击", context, "finish_page_recomm_card_click", function.getTitle());
                }
            }
        });

        lib.log.core.Logger.debug("[FunctionAdapter] [create] success");
        return mAdapter;
    }


    @Override
    public BaseHolder<BaseFunction> getHolder(View itemView, int viewType) {
        return new FunctionHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_function;
    }

}
