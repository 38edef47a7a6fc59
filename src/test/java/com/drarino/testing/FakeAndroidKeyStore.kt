/*
 * Registers a JCA provider under the name AndroidKeyStore whose KeyStore and AES KeyGenerator
 * share one map from alias to SecretKey. A generator takes its alias from the KeyGenParameterSpec
 * it is initialised with, makes a SunJCE AES key and files it under that alias. The store then
 * reads, lists and deletes keys through the same map. Only secret keys are handled; certificate
 * lookups give null or false, and certificate writes and engineStore throw.
 */
package com.drarino.testing

import android.security.keystore.KeyGenParameterSpec

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration

import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The Android Keystore, which Robolectric does not have: AES keys made by "AndroidKeyStore"'s
 * KeyGenerator are kept in memory under their alias and read back through its KeyStore, so the
 * app's encrypted preferences (the session token) work in tests.
 */
object FakeAndroidKeyStore {

    /**
     * Held by the object and never cleared, so every Store and Generator instance sees it. A key
     * made in one test is still found under its alias in later tests in the same JVM.
     */
    private val keys = mutableMapOf<String, SecretKey>()

    fun install() {
        // Looks the provider up by name, so repeated @Before calls register it once. If a provider
        // with that name is already present, it is kept.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(Keystore())
    }

    private class Keystore : Provider("AndroidKeyStore", "1.0", "In-memory Android Keystore for tests") {
        init {
            // JCA creates these engine classes by reflection from the registered names. That is
            // why Store and Generator are public with no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", Generator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, so any password, or null, returns the key.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        /**
         * Ignores the stream, so the KeyStore.load(null) that JCA requires before any other call
         * succeeds without doing anything.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only SecretKey entries are accepted. Any other key type fails the cast with
            // ClassCastException.
            keys[alias] = key as SecretKey
        }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
    }

    class Generator : KeyGeneratorSpi() {
        /**
         * Set only by the spec-taking init. The other two init overloads leave it unchanged, so a
         * generator must be initialised with a KeyGenParameterSpec for its key to land under the
         * intended alias.
         */
        private var alias = ""

        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any other parameter type fails the cast. Of the spec, only the alias is used; its
            // key size and purposes are ignored.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        /**
         * Always a 256-bit AES key, whatever the spec asks for. Each call replaces any key already
         * stored under the alias.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES", "SunJCE").apply { init(256) }.generateKey().also { keys[alias] = it }
    }
}
