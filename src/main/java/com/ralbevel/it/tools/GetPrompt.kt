/*
 * Picks the instruction text that goes with a picture of an exam task, keyed first by the exam
 * name in the receiver and then by the section in arg. Matching is exact and case-sensitive. Any
 * pairing with no branch, or whose branch is empty, keeps the default text.
 */
package com.ralbevel.it.tools

fun String.getPrompt(arg:String):String{
    // The result when no branch below sets a prompt.
    var prompt = "Solve it"
    // For example, "IELTS" with "Listening" reaches an empty branch, and "GMAT" with any section
    // reaches an empty one too; both return "Solve it".
    when(this){
        "Pearson"->{
            // Pearson handles only Reading and Writing; any other section falls through to the
            // default.
            when (arg){
                "Reading"->{
                    prompt = "complete the task in the picture. no introductory phrases in your reply, just an answer to the task. If there are answer options given, the answer must contain the correct answer exactly as written (if it's stated that only one answer is correct) or all correct answers exactly as written (if it is stated that more than one answer is correct). if the task is to put the paragraphs in the correct order, simply write in the answer the text in which the paragraphs are arranged correctly and the resulting text is logical and coherent."
                }
                "Writing"->{
                    prompt = "Write an PTE Writing exam essay, follow all the instructions in the picture provided. Put only the essay in the answer."
                }
            }
        }
        "IELTS"->{
            when (arg){
                "Reading"->{
                    prompt = "Process the reading passage and answer the questions based on explicit and implicit details. Match information, complete summaries, and solve sentence completion tasks using evidence from the text. Do not put text from the picture into the answer"
                }
                "Listening"->{}
                "Writing"->{
                    prompt = "Write an IELTS Academic writing exam essay, follow all the instructions in the picture provided. Put only the essay in the answer."
                }
            }
        }
        "TOEFL"->{
            when(arg){
                "Reading"->{
                    prompt = "Analyze the provided text and question. Identify the key information and relevant details. Select the answer choice that best addresses the question. Do not put text from the picture into the answer"
                }
                "Listening"->{}
                "Speaking"->{}
                "Writing"->{
                    // Unlike the "Independent writing" branch, this text names no picture and sets
                    // a minimum of 300 words.
                    prompt = "write an essay on the following topic, minimum 300 words."
                }
                "Independent writing"->{
                    prompt = "Write an TOEFL Independent Writing exam essay, follow all the guidelines for this task. Put only the essay in the answer. The input picture is the topic of the essay."
                }
            }
        }
        "SAT"->{
            when (arg){
                "Reading"->{
                    // The three SAT text sections share identical wording, so only "Math" gets a
                    // different prompt.
                    prompt = "Analyze the provided text and question. Identify the key information and relevant details. Select the answer choice that best addresses the question."
                }
                "Writing"->{
                    prompt = "Analyze the provided text and question. Identify the key information and relevant details. Select the answer choice that best addresses the question."
                }
                "Reading Writing"->{
                    prompt = "Analyze the provided text and question. Identify the key information and relevant details. Select the answer choice that best addresses the question."
                }
                "Math"->{
                    prompt = "Given a photo of an SAT Math problem, identify the relevant data and information. Use this information to construct a mathematical model of the problem. Solve the model and interpret the results."
                }
            }
        }
        "GRE"->{
            when (arg){
                "Verbal reasoning"->{
                    prompt = "Analyze the provided text and questions from the GRE Verbal Reasoning section in the attached photo. Extract the passage, understand the context, and answer each question by selecting the best option from the given answer choices. Do not put text from the picture into the answer"
                }
                "Quantative reasoning"->{
                    prompt = "Analyze the GRE Quantitative Reasoning question in the provided photo. Extract the problem, interpret the details, and calculate the correct answer. Choose the best option from the given choices and explain your solution."
                }
                "Analytical writing"->{
                    prompt = "Write an GRE Analytical Writing exam essay, follow all the instructions in the picture provided and guidelines. Put only the essay in the answer."
                }
            }
        }
        "GMAT"->{}
        "LSAT"->{}
        "ACT"->{
            when (arg){
                "Math"->{
                    prompt = "Given the image of the ACT Math question, break down the problem into smaller, more manageable parts. Solve each part individually and then combine the solutions to arrive at the final answer. If there are few tasks in the picture solve each of them one by one."
                }
                "English"->{}
                "Reading"->{
                    prompt = "Carefully read the text in the image and answer the ACT-style question. Identify any specific lines or details that support your answer choice."
                }
                "Science"->{
                    prompt = "From the text and task provided, summarize the data or experiment, and explain what conclusions can be drawn. How would you apply scientific knowledge to answer the question in the task?"
                }
                "Writing"->{
                    prompt = "Write an ACT Writing exam essay, follow all the instructions in the picture provided. Put only the essay in the answer."
                }
            }
        }
        "MCAT"->{}
        "duolingo"->{}
    }
    // Always non-null, since every path starts from the default string.
    return prompt
}
