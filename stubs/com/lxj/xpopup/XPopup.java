package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/** Stand-in for the XPopup library's builder; popups always show over the activity's content. */
public class XPopup {
    public static class Builder {
        private boolean destroyOnDismiss;

        public Builder(Context context) {
        }

        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        public Builder isViewMode(boolean viewMode) {
            // Ignored here; in XPopup this chooses adding to the activity over a dialog.
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.destroyOnDismiss = destroyOnDismiss;
            return popupView;
        }
    }
}
