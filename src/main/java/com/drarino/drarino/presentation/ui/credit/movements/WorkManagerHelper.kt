package com.drarino.drarino.presentation.ui.credit.movements

import com.drarino.data.base.DataStorePreferences
import com.drarino.domain.interaction.credit.QueryAccountStatementUseCase

/**
 * What the download worker needs and WorkManager can't hand it: WorkManager builds the worker
 * itself, so the view model leaves the preferences and the statement use case here first.
 */
object WorkManagerHelper {

    /**
     * Null until initDownloadPDFWorker runs in this process. A worker started before that fails.
     */
    var prefs: DataStorePreferences? = null
        private set

    var queryAccountStatementUseCase: QueryAccountStatementUseCase? = null
        private set

    /**
     * Must run before the download is enqueued. The values live only as long as the process.
     */
    fun initDownloadPDFWorker(
        prefs: DataStorePreferences,
        queryAccountStatementUseCase: QueryAccountStatementUseCase,
    ) {
        this.prefs = prefs
        this.queryAccountStatementUseCase = queryAccountStatementUseCase
    }
}
