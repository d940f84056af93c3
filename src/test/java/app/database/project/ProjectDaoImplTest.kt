/*
 * Robolectric tests of the project DAO taken from the app component. They cover insert, getById,
 * updateTitle, update, deleteById and the observed getAllProjects list. allProjects observes the
 * LiveData forever, then alternately idles the main looper and sleeps until a value has been
 * delivered. It gives up with an AssertionError after 300 rounds.
 */
package app.database.project

import android.os.Looper
import com.dalvetec.chamela.video_subtitles_maker.database.entity.Project
import com.dalvetec.chamela.video_subtitles_maker.ApplicationClass
import di.AppComponentImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProjectDaoImplTest {
    private val dao = (ApplicationClass.applicationComponent as AppComponentImpl).database.projectDao()

    private fun project(id: Long, title: String?, updatedAt: Long) =
        Project(id, title, 1, updatedAt, null, "file:///v.mp4", 10, 20)

    private fun allProjects(): List<Project> {
        var seen: List<Project>? = null
        dao.getAllProjects().observeForever { seen = it }
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            seen?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no list")
    }

    @Test
    fun idZeroInsertsAndAKnownIdReplaces() = runBlocking {
        // With id 0, insert assigns a new id and returns it. Inserting with an existing id
        // replaces that row and returns the same id.
        val first = dao.insert(project(0, "a", 5))
        val second = dao.insert(project(0, null, 7))
        assertNotEquals(first, second)
        assertNull(dao.getById(second)!!.title)
        assertEquals(first, dao.insert(project(first, "a2", 6)))
        assertEquals(project(first, "a2", 6), dao.getById(first))
        assertNull(dao.getById(second + 100))
    }

    @Test
    fun renameKeepsOrderAndUnknownIdsChangeNothing() {
        val (old, recent) = runBlocking {
            val old = dao.insert(project(0, "old", 100))
            val recent = dao.insert(project(0, "recent", 200))
            dao.updateTitle(old, "renamed")
            dao.update(project(recent + 50, "ghost", 999))
            dao.deleteById(recent + 50)
            old to recent
        }
        val projects = allProjects()
        // The list is newest updatedAt first (200 before 100). Renaming leaves updatedAt at 100,
        // so the order is unchanged. The update and delete on the unknown id changed nothing.
        assertEquals(listOf(recent, old), projects.map { it.id })
        assertEquals(project(old, "renamed", 100), projects[1])
        runBlocking { dao.deleteById(old) }
        assertNull(runBlocking { dao.getById(old) })
        assertTrue(runBlocking { dao.getById(recent) } != null)
    }
}
