package com.drarino.drarino.presentation.util.catalog

/**
 * The steps of the contract signature: the document is generated, then signed.
 */
enum class SignDocumentStep(val value: Int) {
    GENERATE_DOCUMENT_STEP(1),
    SIGN_DOCUMENTS_STEP(2),
}
