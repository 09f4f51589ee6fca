package com.quaratro.aienglish.application.data.stateful
