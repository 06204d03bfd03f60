/*
 * Hilt module that supplies app-wide singletons: the application cast to ExcelApplication, a
 * Sorting instance and a SharedPrefs built from that application, which Hilt therefore resolves
 * first.
 */
package com.calvenex.excelreader.di

import android.content.Context
import com.calvenex.excelreader.excelutils.ExcelApplication
import com.calvenex.excelreader.excelutils.SharedPrefs
import com.calvenex.excelreader.uiexcel.main.fragment.repository.Sorting
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun providesApplication(@ApplicationContext app: Context): ExcelApplication {
        // The cast throws ClassCastException unless the running Application is an
        // ExcelApplication.
        return app as ExcelApplication
    }

    @Provides
    @Singleton
    fun provideSortingMethod(): Sorting {
        return Sorting()
    }

    @Provides
    @Singleton
    fun provideSharedPrefrences(application: ExcelApplication): SharedPrefs {
        return SharedPrefs(application)
    }
}
