package com.ixrivik.ui.statistics
