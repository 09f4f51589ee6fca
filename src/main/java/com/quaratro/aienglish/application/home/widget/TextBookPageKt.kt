package com.quaratro.aienglish.application.home.widget
