package com.cyrotec.app.flutter.player;
