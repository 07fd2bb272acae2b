/*
 * Returns every useful link from the repository's store on the IO dispatcher, using a cached value
 * when the store has one and fetching otherwise.
 */
package com.`is`.android.domain.usecases

import com.dropbox.android.external.store4.get
import com.`is`.android.data.usefullinks.UsefulLinksRepository
import com.`is`.android.data.usefullinks.model.UsefulLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUsefulLinkUseCase(
    private val repository: UsefulLinksRepository
){
    suspend operator fun invoke(): List<UsefulLink> = withContext(Dispatchers.IO) {
         repository.allLinks.get(Unit)
    }
}
