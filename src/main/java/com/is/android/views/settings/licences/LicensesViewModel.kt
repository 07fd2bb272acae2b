package com.`is`.android.views.settings.licences

import androidx.lifecycle.ViewModel

/**
 * The open source libraries the application is built with, and their licences.
 */
class LicensesViewModel : ViewModel() {

    /**
     * Entries keep the order written here. LicenseDiff matches rows by title, so each title should
     * be unique for the diff to tell rows apart.
     */
    val licences: List<LicenseModel> = listOf(
        apache("Android Jetpack (AndroidX)", "Copyright (C) The Android Open Source Project", "https://developer.android.com/jetpack/androidx"),
        apache("Material Components for Android", "Copyright 2016 The Android Open Source Project", "https://github.com/material-components/material-components-android"),
        apache("Kotlin", "Copyright 2010-2021 JetBrains s.r.o. and Kotlin Programming Language contributors", "https://github.com/JetBrains/kotlin"),
        apache("kotlinx.coroutines", "Copyright 2016-2021 JetBrains s.r.o.", "https://github.com/Kotlin/kotlinx.coroutines"),
        apache("Koin", "Copyright 2017-2021 Arnaud Giuliani", "https://github.com/InsertKoinIO/koin"),
        apache("Retrofit", "Copyright 2013 Square, Inc.", "https://github.com/square/retrofit"),
        apache("OkHttp", "Copyright 2019 Square, Inc.", "https://github.com/square/okhttp"),
        apache("Gson", "Copyright 2008 Google Inc.", "https://github.com/google/gson"),
        LicenseModel(
            title = "Glide",
            copyright = "Copyright 2014 Google, Inc. All rights reserved.",
            link = "https://github.com/bumptech/glide",
            licenseHead = "BSD, part MIT and Apache 2.0. See the LICENSE file for details.",
            licenseLink = "https://github.com/bumptech/glide/blob/master/LICENSE"
        ),
        apache("Lottie for Android", "Copyright 2018 Airbnb, Inc.", "https://github.com/airbnb/lottie-android"),
        apache("AdapterDelegates", "Copyright 2017 Hannes Dorfmann", "https://github.com/sockeqwe/AdapterDelegates"),
        apache("Store", "Copyright 2019 Dropbox, Inc.", "https://github.com/dropbox/Store"),
        apache("Insetter", "Copyright 2020 Google LLC", "https://github.com/chrisbanes/insetter"),
        apache("FlowLayout", "Copyright 2011, Artem Votincev (apmem.org)", "https://github.com/ApmeM/android-flowlayout"),
        apache("EventBus", "Copyright (C) 2012-2014 Markus Junginger, greenrobot (http://greenrobot.de)", "https://github.com/greenrobot/EventBus"),
        apache("Android Maps Utils", "Copyright 2013 Google Inc.", "https://github.com/googlemaps/android-maps-utils"),
        apache("Mixpanel Android", "Copyright 2012 Mixpanel, Inc.", "https://github.com/mixpanel/mixpanel-android"),
        LicenseModel(
            title = "SQLCipher for Android",
            copyright = "Copyright (c) 2008-2020 Zetetic LLC",
            link = "https://github.com/sqlcipher/android-database-sqlcipher",
            licenseHead = "Distributed under a BSD-style licence.",
            licenseLink = "https://www.zetetic.net/sqlcipher/license/"
        ),
        LicenseModel(
            title = "Flipper",
            copyright = "Copyright (c) Facebook, Inc. and its affiliates.",
            link = "https://github.com/facebook/flipper",
            licenseHead = "Distributed under the MIT licence.",
            licenseLink = "https://github.com/facebook/flipper/blob/main/LICENSE"
        )
    )

    private fun apache(title: String, copyright: String, link: String) = LicenseModel(
        title = title,
        copyright = copyright,
        link = link,
        licenseHead = APACHE_HEAD,
        licenseLink = APACHE_LINK,
        licenseFoot = APACHE_FOOT
    )

    /**
     * Private to the class, so the Apache texts are reached only through apache.
     */
    private companion object {
        // The header ends with the words that introduce the licence address, which APACHE_LINK
        // holds.
        const val APACHE_HEAD = "Licensed under the Apache License, Version 2.0 (the \"License\"); you may not use " +
            "this file except in compliance with the License. You may obtain a copy of the License at"
        const val APACHE_LINK = "http://www.apache.org/licenses/LICENSE-2.0"
        // The standard disclaimer paragraph that follows the licence address in the Apache notice.
        const val APACHE_FOOT = "Unless required by applicable law or agreed to in writing, software distributed " +
            "under the License is distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, " +
            "either express or implied. See the License for the specific language governing permissions and " +
            "limitations under the License."
    }
}
