/*
 * Holds the exams screen state and three request results as state flows for the UI to observe.
 * Each request method launches a coroutine in viewModelScope and runs the ApiService flow upstream
 * on the injected dispatcher. A thrown exception becomes ApiResult.Error, and each Reset method
 * sets its result back to Empty. Because the exam list is kept in a companion field, a later
 * instance can start from it instead of fetching again.
 */
package com.ralbevel.it.ui.main.exams

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralbevel.it.api.ApiResult
import com.ralbevel.it.api.ApiService
import com.ralbevel.it.api.models.EmptyModel
import com.ralbevel.it.api.models.ExamNewRM
import com.ralbevel.it.api.models.ExamsItemM
import com.ralbevel.it.api.models.ExamsM
import com.ralbevel.it.tools.CompressImage
import com.ralbevel.it.vm.AppViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies the ApiService and the dispatcher that upstream request work runs on.
 */
@HiltViewModel
class ExamsViewModel @Inject constructor(private val apiService: ApiService,private val defaultDispatcher: CoroutineDispatcher) : ViewModel() {
    private val _model = MutableStateFlow(ExamsStates.initial)
    val model: StateFlow<ExamsStates> = _model.asStateFlow()

    internal val _getExams = MutableStateFlow<ApiResult<ExamsM>>(ApiResult.Empty())
    val getExamsRes: StateFlow<ApiResult<ExamsM>> = _getExams.asStateFlow()

    internal val _examNewTask = MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val examNewTaskRes: StateFlow<ApiResult<EmptyModel>> = _examNewTask.asStateFlow()

    internal val _imageUpload = MutableStateFlow<ApiResult<EmptyModel>>(ApiResult.Empty())
    val imageUploadRes: StateFlow<ApiResult<EmptyModel>> = _imageUpload.asStateFlow()

    /**
     * Both branches clear the third and fourth state lists and set the sixth field to "", while
     * keeping the second and fifth; a fetch starts only when no list is cached.
     */
    init {
        val current = model.value
        if(list != null)
            modelUpdate(current.copy(list, current.component2(), mutableStateListOf(), mutableStateListOf(), current.component5(), ""))
        else {
            modelUpdate(current.copy(current.component1(), current.component2(), mutableStateListOf(), mutableStateListOf(), current.component5(), ""))
            getExams()
        }
    }

    fun getExams() {
        viewModelScope.launch {
            apiService.getExams()
                .flowOn(defaultDispatcher)
                .catch { e ->
                    _getExams.value = ApiResult.Error(e.message ?: AppViewModel.err)
                }.collect{
                    // A result reaches the state only when containError returns false and both
                    // data and items are non-null; the items then go to the companion cache and to
                    // the first state field.
                    if(!AppViewModel.containError(it, _getExams)) it.data?.apply {
                        this.items?.let {
                            list = it
                            modelUpdate(model.value.copy(it))
                        }
                    }
                }
        }
    }
    fun GetExamsReset() {
        _getExams.value = ApiResult.Empty()
    }

    fun examNewTask(data: ExamNewRM) {
        viewModelScope.launch {
            apiService.examNewTask(data)
                .flowOn(defaultDispatcher)
                .catch { e ->
                    _examNewTask.value = ApiResult.Error(e.message ?: AppViewModel.err)
                }.collect{ AppViewModel.containError(it, _examNewTask) }
        }
    }
    fun ExamNewTaskReset() {_examNewTask.value = ApiResult.Empty()}

    /**
     * The bitmap is written to a file on the caller's thread before the coroutine starts; that
     * file and lang are then sent as a multipart body.
     */
    fun imageUpload(bt: Bitmap, lang:String, ctx: Context) {
        val file = CompressImage.convertBitmapToFile(ctx, bt)

        viewModelScope.launch {
            apiService.imageUpload(AppViewModel.getMultiPart(file, lang))
                .flowOn(defaultDispatcher)
                .catch { e ->
                    _imageUpload.value = ApiResult.Error(e.message ?: AppViewModel.err)
                }.collect{ AppViewModel.containError(it, _imageUpload) }
        }
    }
    fun ImageUploadReset() {_imageUpload.value = ApiResult.Empty()}

    /**
     * Replaces the whole state with the given value, so callers build it with copy from
     * model.value.
     */
    fun modelUpdate(copy: ExamsStates){
        _model.update { copy }
    }
    /**
     * Stays set for the life of the process; getExams overwrites it after each successful fetch,
     * and init reads it to skip the request.
     */
    companion object{
        // Exam list cached across view model instances
        var list: ArrayList<ExamsItemM>? = null
    }
}
