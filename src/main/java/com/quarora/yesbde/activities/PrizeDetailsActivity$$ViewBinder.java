/*
 * Binds PrizeDetailsActivity's annotated view fields to their layout views and clears them again.
 * bind creates an InnerUnbinder that looks up every view at construction, and unbind nulls the
 * same fields.
 */
package com.quarora.yesbde.activities;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quarora.yesbde.R;

public class PrizeDetailsActivity$$ViewBinder<T extends PrizeDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PrizeDetailsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing or the view has another type; the
      // quoted field name appears in that error message.
      target.imagePrize = finder.findRequiredViewAsType(source, R.id.image_prize, "field 'imagePrize'", ImageView.class);
      target.txtPrizeDesc = finder.findRequiredViewAsType(source, R.id.txt_prize_desc, "field 'txtPrizeDesc'", TextView.class);
      target.txtSponsorName = finder.findRequiredViewAsType(source, R.id.txt_sponsor_name, "field 'txtSponsorName'", TextView.class);
      target.prize_date = finder.findRequiredViewAsType(source, R.id.prize_date, "field 'prize_date'", TextView.class);
      target.imageSponsor = finder.findRequiredViewAsType(source, R.id.image_sponsor, "field 'imageSponsor'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws instead of running twice.
      if(target == null){
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.imagePrize = null;
      target.txtPrizeDesc = null;
      target.txtSponsorName = null;
      target.prize_date = null;
      target.imageSponsor = null;

      this.target = null;
    }
  }
}
