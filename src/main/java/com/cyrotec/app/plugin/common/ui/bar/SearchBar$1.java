package com.cyrotec.app.plugin.common.ui.bar;
