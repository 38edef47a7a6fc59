package com.drarino.drarino.presentation.ui.visa

import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.VirtualCardRepositoryImpl
import com.drarino.domain.interaction.virtualcard.MutationCardBlockingUseCaseImpl
import com.drarino.domain.interaction.virtualcard.MutationCardUnblockingUseCaseImpl
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.catalog.CardType
import com.drarino.stub.backend.BankBackendStub
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Blocking and unblocking the card through the use cases the card screen's view model calls (that
 * view model is not in the build yet).
 */
@RunWith(RobolectricTestRunner::class)
class VisaCardBlockingTest {

    @Test
    fun `the client's card is blocked and unblocked, and another email is refused with the backend's message`() {
        val backend = BankBackendStub().start()
        try {
            val repository = VirtualCardRepositoryImpl(GraphqlApi(GraphqlSettings.apolloClient(backend.url)))
            val block = MutationCardBlockingUseCaseImpl(repository)
            val unblock = MutationCardUnblockingUseCaseImpl(repository)
            fun blocked(email: String) = runBlocking {
                block(CardType.Blocked.blockType, CardType.Blocked.observation, 7, email, "tok-1", CardType.Blocked.source, 70, email, 1)
                    .filterNot { it is DrarinoResult.Loading }.first()
            }

            assertTrue(blocked("ana.mora@correo.test") is DrarinoResult.Success)
            val unblocked = runBlocking {
                unblock(CardType.Unblocked.observation, 7, "ana.mora@correo.test", "tok-1", CardType.Unblocked.source, 70, "ana.mora@correo.test", 1)
                    .filterNot { it is DrarinoResult.Loading }.first()
            }
            assertTrue(unblocked is DrarinoResult.Success)

            val refused = blocked("nadie@correo.test") as DrarinoResult.Failure
            assertEquals(7, refused.httpError.errorCode)
            assertEquals("La tarjeta no pertenece al cliente", refused.httpError.error)
        } finally {
            backend.close()
        }
    }
}
