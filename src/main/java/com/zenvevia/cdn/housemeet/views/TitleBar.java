package com.zenvevia.cdn.housemeet.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.databinding.TitleBarLayoutBinding;

/**
 * Top bar: back arrow that finishes the hosting Activity, centre title, and an end action shown as
 * text or image. Written in Java so Kotlin callers can use both setTitleText(...) and titleText.
 */
public class TitleBar extends FrameLayout {
    private final TitleBarLayoutBinding binding;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = TitleBarLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray tpy = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        boolean isBack = tpy.getBoolean(R.styleable.TitleBar_titleBar_isBack, true);
        String textCenter = tpy.getString(R.styleable.TitleBar_titleBar_textCenter);
        String textEnd = tpy.getString(R.styleable.TitleBar_titleBar_textEnd);
        int endImage = tpy.getResourceId(R.styleable.TitleBar_titleBar_endImage, 0);
        float endTextSize = tpy.getDimension(R.styleable.TitleBar_titleBar_endTextSize, 0f);
        tpy.recycle();

        binding.back.setVisibility(isBack ? View.VISIBLE : View.GONE);
        binding.back.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
        setTitleText(textCenter == null ? "" : textCenter);
        if (endTextSize > 0) {
            binding.tvEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, endTextSize);
        }
        setEndText(textEnd == null ? "" : textEnd);
        setEndImage(endImage);
    }

    public String getTitleText() {
        return binding.tvCenter.getText().toString();
    }

    public void setTitleText(String text) {
        binding.tvCenter.setText(text);
    }

    /** An empty text hides the end text. */
    public void setEndText(String text) {
        binding.tvEnd.setText(text);
        binding.tvEnd.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** 0 hides the end image. */
    public void setEndImage(@DrawableRes int imageId) {
        if (imageId == 0) {
            binding.ivEnd.setVisibility(View.GONE);
        } else {
            binding.ivEnd.setImageResource(imageId);
            binding.ivEnd.setVisibility(View.VISIBLE);
        }
    }

    public void setOnEndListener(View.OnClickListener listener) {
        binding.lrEnd.setOnClickListener(listener);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
