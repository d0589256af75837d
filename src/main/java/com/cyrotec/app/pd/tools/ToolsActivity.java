package com.cyrotec.app.pd.tools;

import com.cyrotec.app.plugin.common.YmtPluginActivity;

/** Base of the tools pages. */
public class ToolsActivity extends YmtPluginActivity {
}
