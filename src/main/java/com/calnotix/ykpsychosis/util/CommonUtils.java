/*
 * Static UI helpers: they colour part of a string resource, show or hide the soft keyboard, check
 * and convert money amounts, and report network errors. toCents accepts only input that passes
 * isValidAmount, and formatMoney pads or cuts an amount to two decimals. The log helpers write
 * only when isDebugMode finds AppConfig.baseUrl equal to one fixed address. The network-error
 * helpers log through these helpers before they show a toast.
 */
package com.calnotix.ykpsychosis.util;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.torvenex.developtools.util.KeyboardUtils;
import com.torvenex.developtools.util.ToastUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.config.AppConfig;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * 需要填充颜色的起始坐标和结束坐标
     */
    public static SpannableStringBuilder buildColoredText(Context context,
            int resourceId,
            int start, int end) {
        String valedStr = context.getResources().getString(resourceId);
        SpannableStringBuilder style = new SpannableStringBuilder(valedStr);
        // start and end are character offsets into the resource string and must lie within its
        // length. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the end offset takes the colour,
        // but text inserted at the start does not.
        style.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(
                        R.color.blue_09DBCD)),
                start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity ctx, View view) {
        // A null view is skipped, because the keyboard is hidden through that view's window token.
        if (view != null)
            KeyboardUtils.getInputMethodManager(ctx).hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
    }

    /**
     * 显示键盘 展示键盘的时候，输入框需要获取焦点
     */
    public static void showKeyboard(Activity ctx, EditText editText) {
        if (editText != null) {
            // 如果不是ctx，这儿传入editText.getContext()
            KeyboardUtils.getInputMethodManager(ctx).showSoftInput(editText, 0);
        }
    }

    /**
     * Returns the amount in cents as a string, or "" when the input fails isValidAmount. For
     * example, "12.5" times 100 gives 1250.0, and setScale(0) yields "1250". This needs no
     * rounding, because at most two decimals are accepted.
     */
    public static String toCents(String moneys) {
        String cents = "";
        if (isValidAmount(moneys)) {
            BigDecimal multiplicand = new BigDecimal(100);
            BigDecimal input = new BigDecimal(moneys);
            cents = input.multiply(multiplicand).setScale(0).toString();
        }
        return cents;

    }

    /**
     * 正则表达式判断输入的金额是否符合标准
     * 整数部分为0或以1-9开头，小数部分可以有点可以没点，有点的话最多两位小数
     */
    public static boolean isValidAmount(String moneys) {
        // The integer part is "0" or starts with 1-9, and an optional dot may take zero to two
        // digits. So "0", "12." and "1.25" pass, while "01", ".5" and "1.234" fail.
        Pattern pattern =
                Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$"); // 判断小数点后2位的数字的正则表达式
        Matcher match = pattern.matcher(moneys);
        return match.matches();
    }

    /**
     * 格式化为两位小数
     */
    public static String formatMoney(String order) {
        String realOrder = "";
        // The decimals are cut, not rounded: "3.456" becomes "3.45", "3.5" becomes "3.50", "3."
        // becomes "3.00" and "3" becomes "3.00".
        if (order.contains(".")) {
            int index = order.indexOf(".");
            if (order.length() >= index + 3) {
                realOrder = order.substring(0, index + 3);
            }
            else if (order.length() >= index + 2) {
                realOrder = order.substring(0, index + 2) + "0";
            }
            else {
                // 小数点在末尾
                realOrder = order + "00";
            }
        }
        else {
            realOrder = order + ".00";
        }
        return realOrder;
    }

    /**
     * 记录错误并提示服务器连接失败
     */
    public static void showNetworkError(Activity ctx, String error) {
        // With a null activity, nothing is logged and no toast is shown.
        if (ctx != null) {
            // The activity itself is passed as the message object, so the log line shows its
            // toString, then "==", then the error text.
            logErrorWithTag("error=", ctx, error.toString());
            ToastUtils.showToast(ctx,
                    "服务器连接失败，请稍后再试");
        }
    }

    public static void showNetworkErrorAndClear(Activity ctx,
            String error, View... views) {
        if (ctx != null) {
            logErrorWithTag("error=", ctx, error.toString());
            // The given views are hidden before the toast, which clears content that depended on
            // the failed request.
            ViewUtils.hide(views);
            ToastUtils.showToast(ctx,
                    "服务器连接失败，请稍后再试");
        }
    }

    public static void logErrorMessage(String error) {
        logError("error=", error.toString());
    }

    public static void logDebug(Object tag, String msg) {
        // Output goes under one fixed tag, with the caller's tag joined to the message by "==".
        if (isDebugMode())
            Log.d("data====", tag + "==" + msg);
    }

    public static void logError(Object tag, String msg) {
        if (isDebugMode())
            Log.e("data====", tag + "==" + msg);
    }

    public static void logErrorWithTag(String tag, Object errorMsg,
            String errorInfo) {
        if (isDebugMode())
            Log.e(tag, errorMsg + "==" + errorInfo);
    }

    /**
     * 根据服务器地址判断是否输出日志
     */
    public static boolean isDebugMode() {
        // Any base URL other than this one silences logDebug, logError, logErrorWithTag and every
        // helper built on them.
        return AppConfig.baseUrl
                .equals("http://server.example/app/");
    }
}
