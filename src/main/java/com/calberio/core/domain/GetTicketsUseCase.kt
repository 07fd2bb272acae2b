package com.calberio.core.domain

import com.calberio.model.core.data.ticket.ActiveTicket
import com.calberio.sdk.result.Result

/**
 * The tickets the user holds. The app sells none by itself, so it has none; a ticketing feature
 * registers its own implementation.
 */
open class GetTicketsUseCase {
    open suspend operator fun invoke(): Result<List<ActiveTicket>> = Result.Success(emptyList())
}
