package com.norvarix.display.dialog;

import com.norvarix.display.ViewDisplay;
import com.norvarix.model.UpdateAppInfo;

/**
 * Base for dialog displays: keeps the update info and whether the dialog may be dismissed.
 */
public abstract class AbstractDialog implements ViewDisplay {

    protected boolean cancelable = true;
    protected UpdateAppInfo updateInfo;

    public AbstractDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AbstractDialog withUpdateInfo(UpdateAppInfo updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }
}
