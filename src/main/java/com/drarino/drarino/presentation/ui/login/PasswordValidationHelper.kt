package com.drarino.drarino.presentation.ui.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.security.QueryValidatePasswordStructureUseCase
import com.drarino.domain.model.util.DrarinoResult
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * The structure a new password must follow (the backend's pattern for the user's brand), fetched
 * once by the password screens, and the check of a typed password against it.
 */
class PasswordValidationHelper @Inject constructor(
    private val queryValidatePasswordStructureUseCase: QueryValidatePasswordStructureUseCase,
) {
    /** The pattern the backend answered, or null while none is known. */
    var pattern by mutableStateOf<String?>(null)
        private set

    /**
     * Only a Success result sets the pattern. Any other result keeps the pattern it already had,
     * which is null if none has arrived yet.
     */
    suspend fun getValidatePasswordStructure(idBrand: Int, pkUser: Int, email: String) {
        queryValidatePasswordStructureUseCase(idBrand, pkUser, email).collectLatest { result ->
            if (result is DrarinoResult.Success) pattern = result.data.data
        }
    }

    /** Without a known pattern: at least 8 characters with a letter and a digit. */
    fun isValid(password: String): Boolean {
        // A blank pattern, or one that does not compile as a regex, counts as no pattern. The
        // fallback rule then applies instead of an exception. For example, "abc12345" passes the
        // fallback and "abcdefgh" fails it.
        val regex = pattern?.takeIf { it.isNotBlank() }?.let { runCatching { Regex(it) }.getOrNull() }
        // matches needs the whole password to fit the pattern, not just a part of it.
        return regex?.matches(password)
            ?: (password.length >= 8 && password.any { it.isLetter() } && password.any { it.isDigit() })
    }
}
