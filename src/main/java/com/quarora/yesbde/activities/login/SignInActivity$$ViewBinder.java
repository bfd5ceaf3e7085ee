/*
 * Binds seven view fields of the sign-in activity by layout id and clears them again. bind returns
 * an InnerUnbinder whose constructor looks up each view as its required type and assigns it to the
 * activity. unbind sets those same fields to null and drops its reference to the activity, so each
 * binder can be unbound once.
 */
package com.quarora.yesbde.activities.login;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quarora.yesbde.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignInActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another type fails here, and the quoted
      // field name is used to describe the failure.
      target.btnSignIn = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnSignIn'", Button.class);
      target.txtForgetPassword = finder.findRequiredViewAsType(source, R.id.txt_login_forget_password, "field 'txtForgetPassword'", TextView.class);
      target.txtForgetQuaroraId = finder.findRequiredViewAsType(source, R.id.txt_login_forgot_quarora_id, "field 'txtForgetQuaroraId'", TextView.class);
      target.eTxtEmail = finder.findRequiredViewAsType(source, R.id.edt_username, "field 'eTxtEmail'", EditText.class);
      target.eTxtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'eTxtPassword'", EditText.class);
      target.iv_pass_hide = finder.findRequiredViewAsType(source, R.id.iv_pass_hide, "field 'iv_pass_hide'", ImageView.class);
      target.txt_mode = finder.findRequiredViewAsType(source, R.id.txt_mode, "field 'txt_mode'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnSignIn = null;
      target.txtForgetPassword = null;
      target.txtForgetQuaroraId = null;
      target.eTxtEmail = null;
      target.eTxtPassword = null;
      target.iv_pass_hide = null;
      target.txt_mode = null;

      // Clearing the reference is what marks this binder as used.
      this.target = null;
    }
  }
}
