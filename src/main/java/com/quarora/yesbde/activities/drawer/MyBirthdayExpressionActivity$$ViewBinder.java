/*
 * Binds the birthday-expression screen's annotated view fields to views found in a source object,
 * and clears them again. bind hands all the work to InnerUnbinder. Its constructor fills the
 * eleven target fields through the Finder, and its unbind sets the same fields to null and then
 * drops its own target reference, so each bind can be undone exactly once.
 */
package com.quarora.yesbde.activities.drawer;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quarora.yesbde.R;

// Generated code from Butter Knife. Do not modify!
public class MyBirthdayExpressionActivity$$ViewBinder<T extends com.quarora.yesbde.activities.drawer.MyBirthdayExpressionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quarora.yesbde.activities.drawer.MyBirthdayExpressionActivity> implements Unbinder {
    protected T target;

    /**
     * findRequiredViewAsType fails when a view is missing or has a different type. The quoted
     * field name goes into that error, so a broken layout id points straight at the field that
     * needs it.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.scroll = finder.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
      target.txtExpressionStatus = finder.findRequiredViewAsType(source, R.id.txt_expression_status, "field 'txtExpressionStatus'", TextView.class);
      target.txtDateOfBirth = finder.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txtDateOfBirth'", TextView.class);
      target.tv_exp_suggetion = finder.findRequiredViewAsType(source, R.id.tv_exp_suggetion, "field 'tv_exp_suggetion'", TextView.class);
      target.extMyExpression = finder.findRequiredViewAsType(source, R.id.etxt_my_xpression, "field 'extMyExpression'", EditText.class);
      target.txtCharCount = finder.findRequiredViewAsType(source, R.id.txt_char_count, "field 'txtCharCount'", TextView.class);
      target.swhOptOut = finder.findRequiredViewAsType(source, R.id.switch_opt_out, "field 'swhOptOut'", Switch.class);
      target.txtOptOut = finder.findRequiredViewAsType(source, R.id.txt_opt_out, "field 'txtOptOut'", TextView.class);
      target.txtOneDayLabel = finder.findRequiredViewAsType(source, R.id.txt_oneday_label, "field 'txtOneDayLabel'", TextView.class);
      target.btnMyExpressionOk = finder.findRequiredViewAsType(source, R.id.btn_my_exp_ok, "field 'btnMyExpressionOk'", Button.class);
      target.layoutCharCount = finder.findRequiredViewAsType(source, R.id.layout_character_count, "field 'layoutCharCount'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of a successful unbind, so a second call lands here and
      // throws; pair each bind with at most one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.scroll = null;
      target.txtExpressionStatus = null;
      target.txtDateOfBirth = null;
      target.tv_exp_suggetion = null;
      target.extMyExpression = null;
      target.txtCharCount = null;
      target.swhOptOut = null;
      target.txtOptOut = null;
      target.txtOneDayLabel = null;
      target.btnMyExpressionOk = null;
      target.layoutCharCount = null;

      this.target = null;
    }
  }
}
