package com.normetix.base.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen shown as a dialog (its theme in the manifest is a dialog theme).
 */
public abstract class BaseDialogActivity extends AppCompatActivity {
}
