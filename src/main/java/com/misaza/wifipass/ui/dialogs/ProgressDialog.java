/*
 * Supplies the progress layout and has no behavior of its own beyond that.
 */
package com.misaza.wifipass.ui.dialogs;

import com.misaza.wifipass.R;

public class ProgressDialog extends Base {
    @Override
    protected int getContentView() {
        return R.layout.dialog_progress;
    }
}
