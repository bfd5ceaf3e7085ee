/*
 * Looks up six views of the registration screen and stores them on the activity's fields, then
 * releases them on request. bind only creates an InnerUnbinder, and its constructor does every
 * lookup through the Finder against the given source. unbind nulls those same six fields and then
 * drops its own target reference, so each binding can be released once.
 */
package com.quarora.yesbde.activities.Registration;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quarora.yesbde.R;

public class RegistrationFirstActivity$$ViewBinder<T extends RegistrationFirstActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new RegistrationFirstActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity between bind and unbind. A non-null target means the fields are still
   * set.
   */
  protected static class InnerUnbinder<T extends RegistrationFirstActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: findRequiredViewAsType raises an error instead of returning null
      // when the id is absent or the view has another type. The quoted text names the field in
      // that error.
      target.edt_first_name = finder.findRequiredViewAsType(source, R.id.edt_first_name, "field 'edt_first_name'", EditText.class);
      target.edt_second_name = finder.findRequiredViewAsType(source, R.id.edt_second_name, "field 'edt_second_name'", EditText.class);
      target.tv_gender = finder.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
      target.rl_gender = finder.findRequiredViewAsType(source, R.id.rl_gender, "field 'rl_gender'", RelativeLayout.class);
      target.btn_next = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
      target.edt_city = finder.findRequiredViewAsType(source, R.id.edt_city, "field 'edt_city'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is cleared at the end of a successful unbind, a second call fails here
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.edt_first_name = null;
      target.edt_second_name = null;
      target.tv_gender = null;
      target.rl_gender = null;
      target.btn_next = null;
      target.edt_city = null;

      // Dropping the reference lets the activity be released even while this unbinder is still
      // held.
      this.target = null;
    }
  }
}
