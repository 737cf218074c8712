package com.ixridor.scanwiz.ui.base

import androidx.appcompat.app.AppCompatActivity

/**
 * The screens' common base; each one sets its own layout and Toolbar.
 */
abstract class BaseActivity : AppCompatActivity()
