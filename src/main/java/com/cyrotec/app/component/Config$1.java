package com.cyrotec.app.component;
