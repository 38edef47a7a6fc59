/*
 * Tells Hilt which class to build whenever code in the singleton component asks for one of eight
 * repository interfaces, so the use-case modules can take an interface as a parameter and receive
 * its implementation. Each abstract @Binds method is only a declaration: Dagger reads it at
 * compile time and never calls it. Every implementation type must itself be constructible by
 * Dagger. Binding the same interface a second time in any module of this component makes the build
 * fail.
 */
package com.drarino.drarino.di

import com.drarino.data.repository.BalanceRepositoryImpl
import com.drarino.data.repository.CreditRepositoryImpl
import com.drarino.data.repository.CryptoRepositoryImpl
import com.drarino.data.repository.DrarinoVisaRepositoryImpl
import com.drarino.data.repository.ProfileRepositoryImpl
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.data.repository.VirtualCardRepositoryImpl
import com.drarino.domain.repository.BalanceRepository
import com.drarino.domain.repository.CreditRepository
import com.drarino.domain.repository.CryptoRepository
import com.drarino.domain.repository.DrarinoVisaRepository
import com.drarino.domain.repository.ProfileRepository
import com.drarino.domain.repository.SecurityRepository
import com.drarino.domain.repository.SmartAccountRepository
import com.drarino.domain.repository.VirtualCardRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Each repository interface of the domain to its GraphQL implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * A request for BalanceRepository resolves to BalanceRepositoryImpl. The binding adds no scope
     * of its own, so whether one instance is shared depends on the implementation class.
     */
    @Binds
    abstract fun bindBalanceRepository(impl: BalanceRepositoryImpl): BalanceRepository

    @Binds
    abstract fun bindCreditRepository(impl: CreditRepositoryImpl): CreditRepository

    @Binds
    abstract fun bindCryptoRepository(impl: CryptoRepositoryImpl): CryptoRepository

    @Binds
    abstract fun bindDrarinoVisaRepository(impl: DrarinoVisaRepositoryImpl): DrarinoVisaRepository

    @Binds
    abstract fun bindProfileRepository(impl: ProfileRepositoryImpl): ProfileRepository

    /**
     * SecurityRepository is requested by providers in UseCaseModule, SmartModule and
     * TransfersModule, so changing this target changes all of them.
     */
    @Binds
    abstract fun bindSecurityRepository(impl: SecurityRepositoryImpl): SecurityRepository

    @Binds
    abstract fun bindSmartAccountRepository(impl: SmartAccountRepositoryImpl): SmartAccountRepository

    @Binds
    abstract fun bindVirtualCardRepository(impl: VirtualCardRepositoryImpl): VirtualCardRepository
}
