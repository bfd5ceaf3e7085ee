/*
 * Connects the transfer-votes screen's view fields to its layout through ButterKnife, and later
 * disconnects them. bind passes the work to InnerUnbinder. Its constructor looks up each of the
 * twelve views in the source by resource ID and stores it in the matching field of the target.
 * unbind sets those same fields back to null and drops its target reference, so it works once per
 * bind.
 */
package com.quarora.yesbde.activities.drawer;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quarora.yesbde.R;

public class TransferVotesActivity$$ViewBinder<T extends TransferVotesActivity> implements ViewBinder<T> {
  /**
   * Does no lookups itself; the returned unbinder both performs the binding and is the handle the
   * caller keeps to undo it.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TransferVotesActivity> implements Unbinder {
    protected T target;

    /**
     * The target is stored before any lookup so unbind has something to clear later.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The text argument on each lookup names the field in the error raised when a required view
      // is absent or has another type.
      target.txtNumOfVotes = finder.findRequiredViewAsType(source, R.id.txt_no_of_votes, "field 'txtNumOfVotes'", TextView.class);
      target.etxtYesBDEid = finder.findRequiredViewAsType(source, R.id.etxt_yesbde_id, "field 'etxtYesBDEid'", EditText.class);
      target.txtSearchUser = finder.findRequiredViewAsType(source, R.id.txt_search_user, "field 'txtSearchUser'", TextView.class);
      target.imageSearchUSer = finder.findRequiredViewAsType(source, R.id.image_search_user, "field 'imageSearchUSer'", ImageView.class);
      target.extTransferVoteCount = finder.findRequiredViewAsType(source, R.id.etxt_votes_to_transfer, "field 'extTransferVoteCount'", EditText.class);
      target.imageUSerProfile = finder.findRequiredViewAsType(source, R.id.image_user_profile, "field 'imageUSerProfile'", ImageView.class);
      target.imageFriendProfile = finder.findRequiredViewAsType(source, R.id.image_user_friend, "field 'imageFriendProfile'", ImageView.class);
      target.btnVerify = finder.findRequiredViewAsType(source, R.id.btn_verify, "field 'btnVerify'", Button.class);
      target.btnRest = finder.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnRest'", Button.class);
      target.btnVoteTransfer = finder.findRequiredViewAsType(source, R.id.btn_transfer_votes, "field 'btnVoteTransfer'", Button.class);
      target.layoutBtn = finder.findRequiredViewAsType(source, R.id.linear_userphoto, "field 'layoutBtn'", LinearLayout.class);
      target.llbuttons = finder.findRequiredViewAsType(source, R.id.llbuttons, "field 'llbuttons'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind after the bindings were cleared fails here instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.txtNumOfVotes = null;
      target.etxtYesBDEid = null;
      target.txtSearchUser = null;
      target.imageSearchUSer = null;
      target.extTransferVoteCount = null;
      target.imageUSerProfile = null;
      target.imageFriendProfile = null;
      target.btnVerify = null;
      target.btnRest = null;
      target.btnVoteTransfer = null;
      target.layoutBtn = null;
      target.llbuttons = null;

      // Dropping the reference is what makes a repeat unbind hit the check above, and it stops
      // this object from keeping the activity reachable.
      this.target = null;
    }
  }
}
