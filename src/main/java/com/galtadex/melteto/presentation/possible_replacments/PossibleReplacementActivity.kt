/*
 * Shows the possible replacement products screen. onCreate inflates the layout and gives the
 * recycler view a vertical LinearLayoutManager and a ReplacementProductItemAdapter. It then
 * obtains PossibleReplacementViewModel through its factory and calls getData followed by
 * subscribeToData.
 */
package com.galtadex.melteto.presentation.possible_replacments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R

class PossibleReplacementActivity : AppCompatActivity() {

    private lateinit var viewModel: PossibleReplacementViewModel
    private val replacementItemAdapter = ReplacementProductItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_possible_replacment)

        val recyclerView = findViewById<RecyclerView>(R.id.possible_replacement_product_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = replacementItemAdapter
        recyclerView.hasFixedSize()

        // ViewModelProvider scoped to this activity returns the same view model across
        // configuration changes, so the factory builds it only once for the activity's scope.
        viewModel = ViewModelProvider(this, PossibleReplacementViewModelFactory()).get(PossibleReplacementViewModel::class.java)
        viewModel.getData()
        viewModel.subscribeToData()
    }
}
