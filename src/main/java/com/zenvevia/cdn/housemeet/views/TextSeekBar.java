package com.zenvevia.cdn.housemeet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.zenvevia.cdn.housemeet.R;
import com.zenvevia.cdn.housemeet.databinding.LayoutTextSeekbarBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Titled slider whose progress is always a percentage (0..100). In the temperature (K) style the
 * labels show the percentage mapped onto the min..max K range; setMin and setMax change only those
 * labels. Written in Java so Kotlin callers can use both setProgress(...) and progress.
 */
public class TextSeekBar extends FrameLayout {
    private final LayoutTextSeekbarBinding binding;
    private boolean isK = false;
    private int min = 0;
    private int max = 100;
    private Function2<? super Boolean, ? super Integer, Unit> onProgressChangedListener;

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutTextSeekbarBinding.inflate(LayoutInflater.from(context), this, true);
        binding.seekBar.setMax(100);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showValues();
                if (onProgressChangedListener != null) {
                    onProgressChangedListener.invoke(fromUser, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        showValues();
    }

    public void setTitleText(@StringRes int textId) {
        binding.tvTitle.setText(textId);
    }

    /** false: percentage labels; true: colour temperature labels in K. */
    public void setDefOrTempStyle(boolean isK) {
        this.isK = isK;
        showValues();
    }

    public void setIsTempProgressDrawable(boolean isTemp) {
        binding.seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                isTemp ? R.drawable.seekbar_progress_drawable_temp : R.drawable.seekbar_progress_drawable));
    }

    public int getProgress() {
        return binding.seekBar.getProgress();
    }

    public void setProgress(int progress) {
        binding.seekBar.setProgress(progress);
    }

    public void setMin(int min) {
        this.min = min;
        showValues();
    }

    public void setMax(int max) {
        this.max = max;
        showValues();
    }

    /** Called with (fromUser, progress) on every change, also when set from code. */
    public void setOnProgressChangedListener(
            Function2<? super Boolean, ? super Integer, Unit> listener) {
        onProgressChangedListener = listener;
    }

    private void showValues() {
        int progress = binding.seekBar.getProgress();
        if (isK) {
            binding.tvProgress.setText((min + (max - min) * progress / 100) + "K");
            binding.tvMin.setText(min + "K");
            binding.tvMax.setText(max + "K");
        } else {
            binding.tvProgress.setText(progress + "%");
            binding.tvMin.setText("0%");
            binding.tvMax.setText("100%");
        }
    }
}
