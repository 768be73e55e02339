/*
 * Clears one of the owning picker fragment's showing flags when a dialog is dismissed, chosen by
 * kind: 0 the second, 1 the first, 2 the fourth, and any other the third.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final byte kind;

    public final PickerDialogFragment owner;

    public  DismissHandler(PickerDialogFragment owner, byte kind) {
         this.kind = kind;
         this.owner = owner;
     }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
         byte kind = this.kind;
          PickerDialogFragment owner = this.owner;

         switch (kind) {
             case 0:
                 owner.secondDialogShowing = false;
                 break;
             case 1:
                 owner.firstDialogShowing = false;
                 break;
             case 2:
                 owner.fourthDialogShowing = false;
                 break;
             default:
                 owner.thirdDialogShowing = false;
                 // Only the third dialog is held in a field, so only its reference is dropped
                 // here.
                 owner.thirdDialog = null;
                 break;
         }
     }
 }
