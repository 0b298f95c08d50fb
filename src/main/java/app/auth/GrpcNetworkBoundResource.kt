/*
 * Turns a gRPC stream observer into a LiveData source. The subclass converts each incoming
 * message, and success or error results are posted through mainExecutor. Setting LiveData.value
 * must happen on the main thread, so that executor has to run there. Callers observe the result
 * through result().
 */
package app.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.Logger2
import app.repository.Resource
import app.repository.Resource.ErrorResource
import app.repository.Resource.SuccessResource
import io.grpc.stub.StreamObserver
import com.ixrivik.riserkit.datasource.util.NotFoundThrowable
import java.util.concurrent.Executor

abstract class GrpcNetworkBoundResource<ResultType, RequestType>(
    private val mainExecutor: Executor,
    val methodName: String?,
    val grpcErrorChecker: ErrorReporter
) :
    StreamObserver<ResultType> {

    private val resultLiveData: MutableLiveData<Resource<RequestType>> = MutableLiveData()

    fun result(): LiveData<Resource<RequestType>> {
        return resultLiveData
    }

    override fun onCompleted() {
        Logger2.debug("onCompleted")
        mainExecutor.execute {
            // Completion is always posted as an ErrorResource holding NotFoundThrowable with no
            // data, and it replaces whatever value was posted before it.
            resultLiveData.value = ErrorResource(NotFoundThrowable(), null)
        }
    }

    override fun onNext(value: ResultType) {
        // When convert returns null, that message is dropped, nothing is posted and the previous
        // value stays.
        val result: RequestType? = convert(value)
        if (result != null) {
            mainExecutor.execute {
                resultLiveData.value = SuccessResource(result)
            }
        }
    }

    abstract fun convert(value: ResultType): RequestType?

    override fun onError(t: Throwable) {
        mainExecutor.execute {
            resultLiveData.value = ErrorResource(grpcErrorChecker.wrapError(t, methodName), null)
        }
    }
}
