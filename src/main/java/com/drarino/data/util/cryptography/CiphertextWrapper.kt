package com.drarino.data.util.cryptography

/**
 * An encrypted value as it is kept in the preferences: the AES/GCM ciphertext with the
 * initialization vector it was encrypted with.
 */
data class CiphertextWrapper(
    val ciphertext: ByteArray,
    val initializationVector: ByteArray,
) {
    /**
     * ByteArray fields compare by identity in a data class's equals, so content is compared here,
     * and hashCode follows it.
     */
    override fun equals(other: Any?): Boolean =
        other is CiphertextWrapper &&
            ciphertext.contentEquals(other.ciphertext) &&
            initializationVector.contentEquals(other.initializationVector)

    override fun hashCode(): Int = 31 * ciphertext.contentHashCode() + initializationVector.contentHashCode()
}
