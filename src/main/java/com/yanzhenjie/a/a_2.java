/*
 * Builds and shows an alert dialog through one fluent interface. The static a(Context) returns a
 * builder over the framework dialog on Lollipop and later, and over the support library dialog
 * before that. Builder calls set the title, message, buttons and cancelability, and return the
 * builder for chaining. b() creates the dialog, wraps it in a subclass whose a() shows it, then
 * shows it and returns it.
 */
package com.yanzhenjie.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

/**
 * <p>Builds a framework {@link AlertDialog} on Lollipop and later, otherwise a support library alert dialog.</p>
 */
public abstract class a_2 {

    /**
     * a(int) sets the title and b(int) the message. The two-argument forms set the positive and
     * negative buttons. a(boolean) sets whether the dialog can be cancelled, and b() creates and
     * shows the dialog.
     */
    public interface e_2 {

        e_2 a(int resId);

        e_2 b(int resId);

        e_2 a(int resId, DialogInterface.OnClickListener listener);

        e_2 b(int resId, DialogInterface.OnClickListener listener);

        e_2 a(boolean cancelable);

        a_2 b();

    }

    /**
     * Builder over the framework AlertDialog.Builder.
     */
    private static class a_3 implements e_2 {

        private AlertDialog.Builder a;

        private a_3(Context context) {
            this(context, 0);
        }

        /**
         * Theme 0 lets the builder resolve the dialog theme from the context.
         */
        private a_3(Context context, int theme) {
            a = new AlertDialog.Builder(context, theme);
        }

        @Override
        public e_2 a(int resId) {
            a.setTitle(resId);
            return this;
        }

        @Override
        public e_2 b(int resId) {
            a.setMessage(resId);
            return this;
        }

        @Override
        public e_2 a(int resId, DialogInterface.OnClickListener listener) {
            a.setPositiveButton(resId, listener);
            return this;
        }

        @Override
        public e_2 b(int resId, DialogInterface.OnClickListener listener) {
            a.setNegativeButton(resId, listener);
            return this;
        }

        @Override
        public e_2 a(boolean cancelable) {
            a.setCancelable(cancelable);
            return this;
        }

        /**
         * Creates the dialog without showing it, wrapped so that callers only see a_2.
         */
        public a_2 a() {
            return new d_2(a.create());
        }

        @Override
        public a_2 b() {
            a_2 dialog = a();
            dialog.a();
            return dialog;
        }
    }

    /**
     * The same builder over the support library AlertDialog.Builder, used below Lollipop.
     */
    private static class b_2 implements e_2 {

        private android.support.v7.app.AlertDialog.Builder a;

        private b_2(Context context) {
            this(context, 0);
        }

        private b_2(Context context, int theme) {
            a = new android.support.v7.app.AlertDialog.Builder(context, theme);
        }

        @Override
        public e_2 a(int resId) {
            a.setTitle(resId);
            return this;
        }

        @Override
        public e_2 b(int resId) {
            a.setMessage(resId);
            return this;
        }

        @Override
        public e_2 a(int resId, DialogInterface.OnClickListener listener) {
            a.setPositiveButton(resId, listener);
            return this;
        }

        @Override
        public e_2 b(int resId, DialogInterface.OnClickListener listener) {
            a.setNegativeButton(resId, listener);
            return this;
        }

        @Override
        public e_2 a(boolean cancelable) {
            a.setCancelable(cancelable);
            return this;
        }

        public a_2 a() {
            return new c_2(a.create());
        }

        @Override
        public a_2 b() {
            a_2 dialog = a();
            dialog.a();
            return dialog;
        }
    }

    /**
     * Wraps a framework dialog; a() shows it.
     */
    private static class d_2 extends a_2 {
        private AlertDialog a;

        private d_2(AlertDialog dialog) {
            this.a = dialog;
        }

        @Override
        public void a() {
            a.show();
        }
    }

    /**
     * Wraps a support library dialog; a() shows it.
     */
    private static class c_2 extends a_2 {

        private android.support.v7.app.AlertDialog a;

        private c_2(android.support.v7.app.AlertDialog dialog) {
            this.a = dialog;
        }

        @Override
        public void a() {
            a.show();
        }
    }

    /**
     * For example, an API 21 device gets the framework builder and an API 19 device gets the
     * support one.
     */
    public static e_2 a(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new a_3(context) : new b_2(context);
    }

    /**
     * Shows the wrapped dialog.
     */
    public abstract void a();

}
