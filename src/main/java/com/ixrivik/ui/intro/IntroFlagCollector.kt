package com.ixrivik.ui.intro

import kotlinx.coroutines.flow.FlowCollector

class IntroFlagCollector(private val viewModel: IntroViewModel) : FlowCollector<Boolean> {

    // On true, resets and restores the previous intro state
    override suspend fun emit(value: Boolean) {
        // A false value is ignored.
        if (value) {
            viewModel.resetAccess()
            // Reset runs first, then the state saved before the flag was raised is put back.
            viewModel.stateFlow.value = viewModel.previousState
        }
    }
}
